/*
 * Holds the four strings of one purchase: the product, the game's order id, and the buying role's
 * name and id. The pay plug-in reads them through the getters, and each field stays null until its
 * setter runs.
 */
package com.mitanix.sdk;

/**
 * One purchase as the game asks for it.
 */
public class PayParams {

    private String productId;
    private String orderID;
    private String roleName;
    private String roleId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    @Override
    public String toString() {
        // Prints all four fields for logging; a field that was never set prints as null.
        return "PayParams{productId=" + productId + ", orderID=" + orderID
                + ", roleName=" + roleName + ", roleId=" + roleId + "}";
    }
}
