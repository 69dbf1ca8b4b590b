package com.dramevik.capturesdk

/**
 * List transformer, allowing to transform every element of list with
 * [mapper] function
 */
internal class MappingListTransformer(private val mapper: (Any?) -> Any?)
    : (List<Any?>) -> List<Any?> {
    /**
     * Returns a new list with the same size and order.
     */
    override fun invoke(list: List<Any?>) = list.map(mapper)
}
