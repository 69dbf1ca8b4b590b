package com.dramevik.common.capturesdk.core.video

/** A video generation was asked while another one runs. */
class VideoRecordingAlreadyStartedException : VideoError("Video generation already in progress")
