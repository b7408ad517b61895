/*
 * The product sold on the payment page. id has a getter only, so it is set by deserialization,
 * while name, description and price can also be set on the device.
 */
package cn.quavotia.model;

/**
 * The VIP product that the payment page sells.
 */
public class Product {

	private int id;
	private String name;
	private String description;
	private float price;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

}
