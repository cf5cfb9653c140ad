package com.solraria.core.presentation

/**
 * An adapter whose content the "data" binding adapter replaces (see setData in BindingUtils).
 */
interface AdapterDataChanged<T> {
    fun setData(data: T)
}
