/*
 * Defines four status constants: success, error, loading and downloading.
 */
package com.alnonor.stickers.enums

enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
    DOWNLOADING
}
