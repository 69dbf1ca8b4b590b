package com.dramevik.biometricsdkuiextensions.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The class is used to show feedback to the user.
 * You need to provide a feedback to this class via addFeedback method.
 * In case when previous feedback is showing the new feedback will be stored in queue and will be shown when previous will dismiss.
 * The queue is holding only one element (the last) that was added while previous feedback is showing.
 */
internal class FeedbackDispatcher<T>(
    private val onShowFeedback: (T) -> Unit,
    private val onHideFeedback: () -> Unit,
    private val timeOfShowingFeedback: Long = DEFAULT_FEEDBACK_TIME,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default),
) {

    sealed class State<T> {
        class NotShowing<T> : State<T>()
        class ShowingFeedback<T>(val feedback: T) : State<T>()
        class FeedbackInQueue<T>(val feedback: T) : State<T>()
    }

    sealed class Action<T> {
        data class NewFeedback<T>(val feedback: T) : Action<T>()
        class EndOfFeedback<T> : Action<T>()
        class ClearFeedback<T> : Action<T>()
    }

    internal var currentState: State<T> = State.NotShowing()
    private var actionChannel: Channel<Action<T>>? = null

    /**
     * Add a new feedback
     */
    fun addFeedback(feedback: T) {
        scope.launch {
            // Dropped silently when start() has not run or stop() has cleared the channel.
            actionChannel?.send(Action.NewFeedback(feedback))
        }
    }

    /**
     * Remove a feedback
     */
    fun clearFeedback() {
        scope.launch {
            actionChannel?.send(Action.ClearFeedback())
        }
    }

    /**
     * Start internal channel
     */
    fun start() {
        // The channel is unbuffered, so each send suspends until the consumer loop takes it.
        val channel = Channel<Action<T>>()
        consumeChannel(channel)
        actionChannel = channel
    }

    /**
     * Stop internal channel
     */
    fun stop() {
        // The state is reset before the channel closes, so a pending end-of-feedback timer finds
        // no channel and is dropped.
        onHideFeedback()
        currentState = State.NotShowing()

        actionChannel?.close()
        actionChannel = null
    }

    private fun showFeedback(feedback: T) {
        scope.launch {
            // Runs on the scope's dispatcher, which is Dispatchers.Default unless another scope is
            // given; the timer starts only after this callback returns.
            onShowFeedback(feedback)
            sendEndOfFeedbackAfterDelay()
        }
    }

    private fun consumeChannel(channel: Channel<Action<T>>) {
        scope.launch {
            for (action in channel) {
                // State is written only here, so actions apply one at a time in the order
                // received.
                currentState = reduce(currentState, action)
            }
        }
    }

    internal fun reduce(currentState: State<T>, action: Action<T>): State<T> =
        when (action) {
            is Action.NewFeedback -> actionOnNewFeedback(currentState, action)
            is Action.EndOfFeedback -> actionOnEndOfFeedback(currentState)
            is Action.ClearFeedback -> {
                onHideFeedback()
                State.NotShowing()
            }
        }

    private fun actionOnNewFeedback(currentState: State<T>, action: Action.NewFeedback<T>): State<T> =
        when (currentState) {
            is State.NotShowing -> {
                showFeedback(action.feedback)
                State.ShowingFeedback(action.feedback)
            }
            is State.ShowingFeedback, is State.FeedbackInQueue -> State.FeedbackInQueue(action.feedback)
        }

    private fun actionOnEndOfFeedback(currentState: State<T>): State<T> =
        if (currentState is State.FeedbackInQueue) {
            val feedback = currentState.feedback
            showFeedback(feedback)
            State.ShowingFeedback(feedback)
        } else {
            State.NotShowing()
        }

    private fun sendEndOfFeedbackAfterDelay() {
        scope.launch {
            // Milliseconds; the default of 1000 keeps each feedback for one second.
            delay(timeOfShowingFeedback)
            actionChannel?.send(Action.EndOfFeedback())
        }
    }

    companion object {
        const val DEFAULT_FEEDBACK_TIME = 1000L
    }
}
