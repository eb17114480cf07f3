/*
 * Starts a suspend block directly on the calling thread, without a dispatcher. invokeAndResume
 * sets the completion's thread context, runs the block and delivers its result or exception to the
 * completion. invokeAndAwait uses the scope coroutine as the continuation and hands the outcome
 * back to its caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine.start

import app.coroutine.context.ExceptionRecovery
import app.coroutine.context.ScopeCoroutine
import app.coroutine.context.initThreadContext
import app.coroutine.context.restoreThreadContext

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.unboxState

// Runs the block in the current thread with the completion's thread context and resumes the completion with its result
fun <R, T> (suspend (R) -> T).invokeAndResume(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // Passing null makes initThreadContext count the elements itself. The finally block
        // restores the context even when the block throws.
        val oldValue = initThreadContext(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (this as (R, Continuation<T>) -> Any?).invoke(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // Throws from the block or from setting and restoring the context fail the completion
        // instead of reaching the caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes actualCompletion itself later, so nothing more is done here.
    if (value === COROUTINE_SUSPENDED) return
    @Suppress("UNCHECKED_CAST")
    actualCompletion.resumeWith(Result.success(value as T))
}

// Runs the block undispatched; returns its result, or COROUTINE_SUSPENDED while it or its children are not done
fun <T, R> ScopeCoroutine<in T>.invokeAndAwait(receiver: R, block: suspend R.() -> T): Any? {
    initParentJob()
    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as (R, Continuation<T>) -> Any?).invoke(receiver, this)
    } catch (e: Throwable) {
        // Wrapping the throwable sends it down the same completion path as a normal result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Children are still running, so the result is not final and the caller is told the call
    // suspended.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        val delegate = uCont
        // When stack-trace recovery is on and uCont is a stack frame, the cause is rethrown
        // through ExceptionRecovery.recoverStackTrace.
        throw if (RECOVER_STACK_TRACES && delegate is CoroutineStackFrame) ExceptionRecovery.recoverStackTrace(cause, delegate) else cause
    }
    return state.unboxState()
}
