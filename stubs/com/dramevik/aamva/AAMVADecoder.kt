// Stand-in for the maker's AAMVA (US driving-licence PDF417) decoder library, which no public
// registry serves. The document capture's local path only constructs it and never calls it.
package com.dramevik.aamva

import android.content.Context

class AAMVADecoder(context: Context)
