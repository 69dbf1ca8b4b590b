/*
 * Lists numeric check operations with int codes, where constants without an explicit code are
 * numbered automatically, and maps codes back to constants through valueOf.
 */
package com.jalravik.rt.MorphoLite;

public enum NumericOperation
{
    /**
     * Always considers the test as successful.
     */
    ALWAYS_SUCCESS (0),
    /**
     * Checks whether value is within an interval around a target.
     */
    CHECK_INTERVAL  ,
    EQUAL,
    INFERIOR,
    SUPERIOR,
    /**
     * No check is performed.
     */
    NO_OPERATION (77)
;
private final int value;
private static class Next{
    static private int next;
}

/**
 * Constants are built in declaration order, and each constructor advances Next.next.
 * ALWAYS_SUCCESS sets it to 1, so CHECK_INTERVAL gets 1, EQUAL 2, INFERIOR 3 and SUPERIOR 4.
 */
NumericOperation(){
    this.value = Next.next;
    Next.next+=1;
}
public static NumericOperation valueOf(final int value )
{
    NumericOperation [] aValues = NumericOperation.class.getEnumConstants();
    // Codes 0 to 4 equal their array index and return here; code 77 fails the range test and is
    // found by the scan below.
    if( value < aValues.length && value >=0 )
    {
        NumericOperation o = aValues[value];
        if( o.value == value ) return o;
    }
    for( NumericOperation o: aValues ) if( o.value == value ) return o;
    throw new IllegalArgumentException( "No enum " + NumericOperation.class + " with value " + value );
}

 NumericOperation( int value )
{
    this.value = value;
    Next.next = value + 1;
}

 NumericOperation( NumericOperation o_Base )
{
    this.value = o_Base.value;
    Next.next = value + 1;
}

public final int value(){ return value;}


}
