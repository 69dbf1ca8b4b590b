/*
 * A content table bound to the "templates" table under the given authority.
 */
package com.dramevik.capturesdk

class TemplatesUri(authority: String) : ContentTableBase(authority, "templates")
