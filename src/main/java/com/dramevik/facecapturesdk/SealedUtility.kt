/*
 * An empty sealed base class; it declares no members.
 */
package com.dramevik.facecapturesdk

sealed class SealedUtility
