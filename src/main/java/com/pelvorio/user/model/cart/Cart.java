/*
 * Holds the order being built as one shared instance, with one partner asset, a delivery address,
 * and products with per-product quantities and notes. The product list and the two maps are keyed
 * by product id and kept in step. Switching the asset clears all three, and so does removing the
 * last unit. addProduct and incrementProduct call each other, but each checks the list first, so
 * the recursion stops after one hop. withOrder rebuilds the cart from a past order, and
 * getTotalPrice sums quantity times the lower of price and discount price.
 */
package com.pelvorio.user.model.cart;

import androidx.core.util.Preconditions;

import com.pelvorio.user.model.Position;
import com.pelvorio.user.model.asset.PartnerAsset;
import com.pelvorio.user.model.heremap.LPlace;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.model.order.OrderDetail;
import com.pelvorio.user.model.order.OrderRoute;
import com.pelvorio.user.model.product.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cart
{
    private static Cart instance;
    private PartnerAsset mAsset;
    private LPlace mDeliveryAddress;
    private List<Product> mProducts = new ArrayList<>();
    /**
     * Count per product id; a product that is in mProducts normally has an entry here.
     */
    private Map<Integer, Integer> mProductQuantityMap = new HashMap<>();
    /**
     * Notes per product id, set only for products already in the list.
     */
    private Map<Integer, String> mProductNoteMap = new HashMap<>();

    public static final int TYPE_INCREMENT = 1;
    public static final int TYPE_DECREMENT = 2;

    public static synchronized Cart getInstance()
    {
        if (instance == null)
        {
            instance = new Cart();
        }
        return instance;
    }

    private Cart()
    {
    }

    public PartnerAsset getAsset()
    {
        return this.mAsset;
    }

    public boolean isDifferentAsset(PartnerAsset asset)
    {
        // A null asset throws NullPointerException here before the id comparison is reached.
        Preconditions.checkNotNull(asset);

        // fresh cart, no asset set yet
        if (this.mAsset == null)
        {
            return true;
        }

        // check if asset is different
        return this.mAsset.getId() != asset.getId();
    }

    /**
     * Goes through changeAsset, so setting even the same asset empties the products, quantities
     * and notes.
     */
    public Cart setAsset(PartnerAsset asset)
    {
        this.changeAsset(asset);

        return this;
    }

    public LPlace getDeliveryAddress()
    {
        return this.mDeliveryAddress;
    }

    public Cart setDeliveryAddress(LPlace address)
    {
        this.mDeliveryAddress = address;

        return this;
    }

    public List<Product> getProducts()
    {
        return this.mProducts;
    }

    public void addProduct(Product product)
    {
        // A product already present by id is incremented instead of listed twice; a new one starts
        // at quantity 1.
        for (Product p : mProducts)
        {
            if (p.getId() == product.getId())
            {
                incrementProduct(product);
                return;
            }
        }

        mProducts.add(product);
        mProductQuantityMap.put(product.getId(), 1);
    }


    public void incrementProduct(Product product)
    {
        // if product is null
        if (product == null)
        {
            return;
        }

        // check product in list
        boolean exists = false;
        for (Product p : this.mProducts)
        {
            if (p.getId() == product.getId())
            {
                exists = true;
                break;
            }
        }

        // Not yet in the cart: addProduct adds it at 1 and, since it finds the product new, does
        // not call back here.
        if (!exists)
        {
            addProduct(product);
            return;
        }

        // get product quantity
        Integer quantity = mProductQuantityMap.get(product.getId());

        // init with 1
        if (quantity == null)
        {
            quantity = 1;
        }

        mProductQuantityMap.put(product.getId(), quantity + 1);
    }

    public void decrementProduct(Product product)
    {
        // if product is null
        if (product == null)
        {
            return;
        }

        // get product quantity
        Integer quantity = mProductQuantityMap.get(product.getId());

        // if not exists or next quantity is 0
        if (quantity == null || quantity - 1 == 0)
        {
            removeProduct(product);
            return;
        }

        mProductQuantityMap.put(product.getId(), quantity - 1);
    }

    public void setProductQuantity(Product product, int quantity)
    {
        // if product is null
        if (product == null)
        {
            return;
        }

        // check product in list
        boolean exists = false;
        for (Product p : this.mProducts)
        {
            if (p.getId() == product.getId())
            {
                exists = true;
                break;
            }
        }

        // A new product is first added at 1, and the next line overwrites that with the requested
        // quantity, stored as given.
        if (!exists)
        {
            addProduct(product);
        }

        mProductQuantityMap.put(product.getId(), quantity);
    }

    public void addProductNote(Product product, String note)
    {
        // if not exists
        boolean exists = false;
        for (Product p : mProducts)
        {
            if (p.getId() == product.getId())
            {
                exists = true;
                break;
            }
        }
        if (!exists)
        {
            return;
        }

        mProductNoteMap.put(product.getId(), note);
    }

    public String getProductNote(int id)
    {
        return mProductNoteMap.get(id);
    }

    public void removeProduct(Product product)
    {
        mProductQuantityMap.remove(product.getId());
        mProductNoteMap.remove(product.getId());

        // Breaking right after remove stops iteration over the changed list, which would otherwise
        // throw ConcurrentModificationException on the next step.
        for (Product p : mProducts)
        {
            if (p.getId() == product.getId())
            {
                mProducts.remove(p);
                break;
            }
        }

        // if there is no item
        if (getTotalQuantity() == 0)
        {
            mProductQuantityMap.clear();
            mProducts.clear();
            mProductNoteMap.clear();
        }
    }

    public int getProductQuantity(int id)
    {
        Integer quantity = mProductQuantityMap.get(id);
        // Returns 0 for ids not in the cart.
        return quantity == null ? 0 : quantity;
    }

    public int getTotalQuantity()
    {
        Integer total = 0;
        for (int i : mProductQuantityMap.keySet())
        {
            total += mProductQuantityMap.get(i);
        }
        return total;
    }

    public int getTotalPrice()
    {
        int total = 0;
        Integer quantity;
        int price;
        for (Product product : mProducts)
        {
            quantity = mProductQuantityMap.get(product.getId());
            quantity = quantity == null ? 0 : quantity;
            // The discount string is used only when it is non-null, not empty and not "."; it must
            // then parse as an int, or parseInt throws NumberFormatException. Example: price
            // 10000, discount "8000" and quantity 2 add 16000; with discount "12000" the 10000
            // price is kept.
            if (product.getPrice_discount() != null && !product.getPrice_discount().equals("") && !product.getPrice_discount().equals("."))
            {
                if (product.getPrice() > Integer.parseInt(product.getPrice_discount()))
                {
                    price = Integer.parseInt(product.getPrice_discount());
                } else
                {
                    price = product.getPrice();
                }
            } else
            {
                price = product.getPrice();
            }
            total += price * quantity;
        }
        return total;
    }

    public void changeAsset(PartnerAsset asset)
    {
        this.mAsset = asset;

        // on asset changed
        mProductQuantityMap.clear();
        mProducts.clear();
        mProductNoteMap.clear();
    }

    /**
     * Drops only the static reference. The next getInstance builds an empty Cart, while code still
     * holding this object keeps its contents.
     */
    public void reset()
    {
        instance = null;
    }

    public void withOrder(Order order)
    {
        // changeAsset empties the cart first, so the order replaces any current contents.
        this.changeAsset(order.getMerchant());

        // Index 1 becomes the delivery address, so the order needs at least two routes or get
        // throws IndexOutOfBoundsException.
        OrderRoute orderRoute = order.getRoutes().get(1);
        Position position = orderRoute.getCoordinate();
        LPlace place = new LPlace().setCoordinate(position).setTitle(orderRoute.getTitle()).setVicinity(orderRoute.getAddress());
        setDeliveryAddress(place);

        Product product;
        for (OrderDetail d : order.getDetails())
        {
            // Details with product item id 0 are skipped. The rest become minimal Products with
            // id, name and price. If two details share an item id, the later quantity overwrites
            // the earlier one rather than adding to it.
            if (d.getProductItemId() != 0)
            {

                product = new Product().setId(d.getProductItemId()).setName(d.getItemName()).setPrice(d.getPrice());
                this.addProduct(product);
                this.setProductQuantity(product, d.getQuantity());
                this.addProductNote(product, d.getNote());
            }
        }
    }
}
