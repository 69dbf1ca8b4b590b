package com.dramevik.capturesdk

/**
 * List transformer, allowing to transform every element of list with
 * [mapper] function
 */
internal class MappingListTransformer<A, B>(private val mapper: (A) -> B)
    : (List<A>) -> List<B> {
    /**
     * Returns a new list with the same size and order.
     */
    override fun invoke(list: List<A>) = list.map(mapper)
}
