package cn.quavotia.model.config;

/**
 * A paid order; the VIP check answers the orders of an installation or user.
 */
public class BaseOrder {

	private int id;
	private int productId;
	private String uniqueId;
	private String unionId;

}
