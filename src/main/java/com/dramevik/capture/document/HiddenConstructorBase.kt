package com.dramevik.capture.document

/**
 * Empty sealed base class with a hidden constructor, has to be subclassed
 */
public sealed class HiddenConstructorBase

typealias ProcessResult = HiddenConstructorBase
