package com.dramevik.capturesdk

/**
 * Content table for the "users" path under the given authority.
 */
class UsersUri(authority: String): ContentTableBase(authority, "users")
