/*
 * Builds StickerListViewModel by wrapping the API interface in RemoteDataSource and then
 * DataRepository.
 */
package com.alnonor.stickers.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alnonor.stickers.network.ApiInterface
import com.alnonor.stickers.repository.DataRepository
import com.alnonor.stickers.repository.RemoteDataSource

class ViewModelFactory(private val apiInterface: ApiInterface) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts requests for any supertype of StickerListViewModel.
        return if (modelClass.isAssignableFrom(StickerListViewModel::class.java)) {
            StickerListViewModel(DataRepository(RemoteDataSource(apiInterface))) as T
        } else {
            // Every other requested class is rejected.
            throw IllegalArgumentException("Unknown class name")
        }
    }
}
