/*
 * Fetches a single Product through a ProductServiceImpl and hands the outcome to the caller.
 * Unlike the other remote sources, it calls the app-level callback directly instead of going
 * through handleData or handleFail.
 */
package com.privilin.lumos.data.source.remote;

import com.privilin.lumos.data.entities.product.Product;

import datasource.BaseRemoteSource;
import app.callback2.DataCallback;
import product.ProductService;
import product.ProductServiceImpl;

public class ProductRemoteSource extends BaseRemoteSource {

  private ProductService productApi;

  public ProductRemoteSource() {
    productApi = new ProductServiceImpl();
  }

  /**
   * A null callback is allowed: both branches check it, so the request still runs, but its result
   * or failure is silently dropped.
   */
  public void fetchProduct(final DataCallback<Product> callback) {
    productApi.getProduct(new com.privilin.lumos.server.DataCallback<Product>() {
      @Override
      public void onData(Product product) {
        if (callback != null) {
          callback.onData(product);
        }
      }

      @Override
      public void onFail(int code, String desc) {
        if (callback != null) {
          callback.onFail(code, desc);
        }
      }
    });
  }
}
