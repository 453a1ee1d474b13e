/*
 * Declares one asynchronous call that loads a product and reports it through a callback.
 */
package com.privilin.lumos.data.model.product;

import com.privilin.lumos.data.entities.product.Product;

import app.callback2.DataCallback;

public interface ProductModel {
    void loadProduct(DataCallback<Product> callback);
}
