/*
 * Lists minutiae ordering modes, each tied to an explicit int code, and maps a code back to its
 * constant through valueOf.
 */
package com.jalravik.rt.MorphoLite;

public enum MinutiaeOrder
{
    MLT_MO_NoOrdering (0),
    MLT_MO_Ascending (1),
    MLT_MO_Descending (2),
    /**
     * Ascending in X, then ascending in Y.
     */
    MLT_MO_CartesianXY (0x04),
    /**
     * Ascending in Y, then ascending in X.
     */
    MLT_MO_CartesianYX (0x08),

    /**
     * Angle discretized.
     */
    MLT_MO_Angle (0x0C),

    /**
     * Polar projection.
     */
    MLT_MO_Polar (0x10)

;
private final int value;
private static class Next{
static private int next;
}
 MinutiaeOrder( int value )
{
    this.value = value;
    Next.next = value + 1;
}
public static MinutiaeOrder valueOf( int value )
{
    MinutiaeOrder [] aValues = MinutiaeOrder.class.getEnumConstants();
    // A code that is below the constant count is first tried as an array index, which only matches
    // for codes 0 to 2. For code 4, index 4 is MLT_MO_Angle with code 12, so the lookup falls
    // through to the scan. Code 8 is not below 7, so it goes straight to the scan, which finds
    // MLT_MO_CartesianYX.
    if( value < aValues.length && value >=0 )
    {
        MinutiaeOrder o = aValues[value];
        if( o.value == value ) return o;
    }
    for( MinutiaeOrder o: aValues ) if( o.value == value ) return o;
    // Any code that no constant carries throws here.
    throw new IllegalArgumentException( "No enum " + MinutiaeOrder.class + " with value " + value );
}

 MinutiaeOrder( MinutiaeOrder o_Base )
{
    this.value = o_Base.value;
    Next.next = value + 1;
}

public final int value(){ return value;}


}
