package com.dramevik.capture.document

// Fixed message, code 2000.
class NoInternetException : CaptureException("User is not connected with internet", 2000)
