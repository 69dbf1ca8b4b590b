package com.dramevik.biometricsdkuiextensions.utils

import android.os.CountDownTimer

class ProgressBarTimer(private val time: Long, private val onUpdateListener: (progress: Int) -> Unit) :
    CountDownTimer(time, 10) {

    override fun onFinish() {
        // Reports the full time, since the last 10 ms tick may fall short of it.
        onUpdateListener(time.toInt())
    }

    override fun onTick(millisUntilFinished: Long) {
        onUpdateListener((time - millisUntilFinished).toInt())
    }

}
