// Stand-in for the channel's sign-in and payment SDK: an order, keeping what its setters get.
package com.huosdk.huounion.sdk.pay;

public class Order {
    private int isStandard;
    private String cpOrderId;
    private float productPrice;
    private String productId;
    private int productCnt;
    private String productName;
    private String productDesc;
    private String ext;

    public void setIsStandard(int isStandard) { this.isStandard = isStandard; }

    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }

    public void setProductPrice(float productPrice) { this.productPrice = productPrice; }

    public void setProductId(String productId) { this.productId = productId; }

    public void setProductCnt(int productCnt) { this.productCnt = productCnt; }

    public void setProductName(String productName) { this.productName = productName; }

    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }

    public void setExt(String ext) { this.ext = ext; }

    public String getCpOrderId() { return cpOrderId; }

    public float getProductPrice() { return productPrice; }

    @Override
    public String toString() {
        return "Order{isStandard=" + isStandard + ", cpOrderId=" + cpOrderId
                + ", productPrice=" + productPrice + ", productId=" + productId
                + ", productCnt=" + productCnt + ", productName=" + productName
                + ", productDesc=" + productDesc + ", ext=" + ext + "}";
    }
}
