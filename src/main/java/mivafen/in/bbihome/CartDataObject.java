/*
 * Holds one cart line entirely as strings, including its quantity, unit price and subtotal, so
 * callers parse and format the numbers themselves. Only quantity and subtotal can change after
 * construction, which lets a quantity edit update the line in place while the product and its
 * chosen options stay fixed.
 */
package mivafen.in.bbihome;

public class CartDataObject {
    private String productId, quantity, flavour, color, size, image, productName, price, subTotal;

    public CartDataObject(String productId, String quantity, String flavour, String color, String size,
                          String image, String productName, String price, String subTotal) {
        this.productId = productId;
        this.quantity = quantity;
        this.flavour = flavour;
        this.color = color;
        this.size = size;
        this.image = image;
        this.productName = productName;
        this.price = price;
        this.subTotal = subTotal;
    }

    public String getProductId() { return productId; }
    public String getQuantity() { return quantity; }
    public String getFlavour() { return flavour; }
    public String getColor() { return color; }
    public String getSize() { return size; }
    public String getImage() { return image; }
    public String getProductName() { return productName; }
    public String getPrice() { return price; }
    public String getSubTotal() { return subTotal; }

    /**
     * Does not recompute the subtotal; a caller changing the quantity must set the subtotal as
     * well.
     */
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public void setSubTotal(String subTotal) { this.subTotal = subTotal; }
}
