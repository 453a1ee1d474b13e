/*
 * Loads a Product from a ProductRemoteSource and relays either the result or the failure code and
 * message to the caller's Callback2. The remote DataCallback is adapted inline, and when the
 * caller passes a null callback the outcome is dropped without an error.
 */
package com.privilin.lumos.data.repository.product;

import app.callback.Callback2;
import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.product.Product;
import com.privilin.lumos.data.source.remote.ProductRemoteSource;

public class ProductRepositoryImpl implements ProductRepository {

    /**
     * Each repository instance builds its own remote source when it is constructed.
     */
    private ProductRemoteSource remoteSource = new ProductRemoteSource();

    @Override
    public void loadProduct(Callback2<Product> callback) {
        remoteSource.fetchProduct(new DataCallback<Product>() {
            @Override
            public void onData(Product data) {
                if (callback != null) {
                    callback.onData(data);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });
    }
}
