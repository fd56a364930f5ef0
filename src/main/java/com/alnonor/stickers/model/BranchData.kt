/*
 * Gson maps the "kid" key of a JSON object into one string field.
 */
package com.alnonor.stickers.model

import com.google.gson.annotations.SerializedName

data class BranchData(@SerializedName("kid") val kid: String)
