/*
 * Saves and restores the thread state of each ThreadContextElement in a coroutine context around a
 * run of coroutine code. initThreadContext returns a token whose shape follows the element count,
 * and restoreThreadContext must be given that token and the same context to undo the changes.
 */
package app.coroutine.context

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.ThreadContextElement

private val ZERO = Sentinel("ZERO")

/**
 * The fold starts at 0. The first element replaces 0 with itself, a second turns that non-Int into
 * 2, and later ones add 1. So the result is 0, the sole element, or the count.
 */
private val COUNT_ELEMENTS = { cnt: Any?, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        val i = cnt as? Int ?: 1
        if (i != 0) i + 1 else element
    } else cnt
}
private val FIND_ELEMENT = { result: ThreadContextElement<*>?, element: CoroutineContext.Element ->
    result ?: element as? ThreadContextElement<*>
}
private val UPDATE_STATE = { state: ThreadState, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        @Suppress("UNCHECKED_CAST") val oldState = (element as ThreadContextElement<Any?>).updateThreadContext(state.context)
        state.append(oldState)
    }
    state
}
private val APPLY_STATE = { state: ThreadState, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        @Suppress("UNCHECKED_CAST")
        (element as ThreadContextElement<Any?>).restoreThreadContext(state.context, state.take())
    }
    state
}

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === ZERO) return
    if (oldState is ThreadState) {
        oldState.clear()
        context.fold(oldState, APPLY_STATE)
    } else {
        // With one element, the token is that element's own old value, so the element is found
        // again as the first one in the context.
        val element = context.fold(null, FIND_ELEMENT)
        @Suppress("UNCHECKED_CAST")
        (element as ThreadContextElement<Any?>).restoreThreadContext(context,oldState)
    }
}

internal fun countThreadElements(context: CoroutineContext): Any = context.fold(0, COUNT_ELEMENTS)!!

internal fun initThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    val count = countOrElement ?: countThreadElements(context)
    return if (count === 0) {
        ZERO
    } else if (count is Int) {
        // With two or more elements, each old value is appended in fold order, and restoring folds
        // the same context again through APPLY_STATE.
        context.fold(ThreadState(context, count), UPDATE_STATE)
    } else {
        @Suppress("UNCHECKED_CAST")
        (count as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
