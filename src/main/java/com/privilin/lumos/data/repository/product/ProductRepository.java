/*
 * Declares the one operation for loading a Product asynchronously through a callback.
 */
package com.privilin.lumos.data.repository.product;

import app.callback.Callback2;

import com.privilin.lumos.data.entities.product.Product;

public interface ProductRepository {

    void loadProduct(Callback2<Product> cb);

}
