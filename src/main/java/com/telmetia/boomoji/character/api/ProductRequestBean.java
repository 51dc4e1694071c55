/*
 * The request body of ShoppingApi.purchase: an object holding a products list, so one purchase can
 * carry several items.
 */
package com.telmetia.boomoji.character.api;

import java.util.List;

/**
 * Body of a coin purchase: the products bought, each by resource name and type (1 character
 * item, 2 store item, 3 home item).
 */
public class ProductRequestBean {
    private List<Product> products;

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public static class Product {
        private String resName;
        /**
         * The type code from the class comment; nothing here limits it to those values.
         */
        private int resType;

        public String getResName() {
            return resName;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }

        public int getResType() {
            return resType;
        }

        public void setResType(int resType) {
            this.resType = resType;
        }
    }
}
