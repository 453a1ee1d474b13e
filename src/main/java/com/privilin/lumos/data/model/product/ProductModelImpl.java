/*
 * Loads a product through the repository and relays either its data or its failure code and
 * message to the caller's callback. When no callback is given, the result is dropped.
 */
package com.privilin.lumos.data.model.product;

import app.callback.Callback2;

import com.privilin.lumos.data.entities.product.Product;
import com.privilin.lumos.data.repository.product.ProductRepository;

import app.callback2.DataCallback;

public class ProductModelImpl implements ProductModel {

    private ProductRepository repository;

    @Override
    public void loadProduct(DataCallback<Product> callback) {
        // A null callback does not stop the load. Each outcome checks the callback on arrival and
        // is simply discarded when it is null.
        this.repository.loadProduct(new Callback2<Product>() {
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
