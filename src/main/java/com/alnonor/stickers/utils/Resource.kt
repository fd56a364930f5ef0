/*
 * Wraps a value with its load state and an optional message. Only error carries a message, and
 * progress reuses the data slot for a download percentage under DOWNLOADING.
 */
package com.alnonor.stickers.utils

import com.alnonor.stickers.enums.Status

data class Resource<T>(val status: Status, val data: T?, val message: String?) {

    companion object {

        fun <T> success(data: T): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(data: T?, message: String): Resource<T> {
            return Resource(Status.ERROR, data, message)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }

        fun <T> progress(percentage: T?): Resource<T> {
            return Resource(Status.DOWNLOADING, percentage, null)
        }
    }
}
