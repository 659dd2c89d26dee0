/*
 * Binds each cart entry to a card that shows its image, name, flavour or color and size, price,
 * quantity and subtotal, and turns the card's minus, plus and remove buttons into changes. It
 * keeps the list reference that CartActivity filled, so edits here change the activity's list too.
 * Database writes and grand-total updates go through the CartActivity returned by
 * CartActivity.getContext(). After each remove or quantity change it calls notifyDataSetChanged,
 * which redraws every row and binds their click listeners again with current positions.
 */
package mivafen.in.bbihome;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mivafen.in.bbihome.imageutils.ImageLoaderbest;

public class CartRecyclerViewAdapter extends RecyclerView.Adapter<CartRecyclerViewAdapter.CartDataObjectViewHolder>{

    List<CartDataObject> cartDataObjects;

    CartRecyclerViewAdapter(List<CartDataObject> cartDataObjects) {
        this.cartDataObjects = cartDataObjects;
    }

    @Override
    public CartDataObjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_cart_recyclerview_item, parent, false);
        CartDataObjectViewHolder cvh = new CartDataObjectViewHolder(v);
        return cvh;
    }

    @Override
    public void onBindViewHolder(CartDataObjectViewHolder holder, final int position) {
        // A new image loader is built for each bind, using the activity from the static getter.
        Context context = CartActivity.getContext();
        ImageLoaderbest imageLoader=new ImageLoaderbest(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        // Images are loaded at a third of the screen width, for example 1080 pixels gives 360.
        width = width/3;
        imageLoader.DisplayImage(cartDataObjects.get(position).getImage(),holder.productPhoto, width);
        holder.productName.setText(cartDataObjects.get(position).getProductName());
        // Final so the remove listener below can use it after this method returns.
        final String flavour = cartDataObjects.get(position).getFlavour();
        String color = cartDataObjects.get(position).getColor();
        // "BLANK" flavour means the item is described by color and size, so the size line is
        // shown; otherwise the flavour is shown and the size line is hidden.
        if (flavour.equals("BLANK")) {
            holder.productFlavour.setText("Color: "+color);
            holder.productSize.setText("Size: "+cartDataObjects.get(position).getSize());
            holder.productSize.setVisibility(View.VISIBLE);
        }
        else {
            holder.productFlavour.setText("Flavour: "+flavour);
            holder.productSize.setVisibility(View.GONE);
        }
        holder.productPrice.setText("Rs. "+cartDataObjects.get(position).getPrice());
        // Listeners capture the position of this bind; each change calls notifyDataSetChanged,
        // which rebinds rows so later clicks use updated positions.
        holder.buttonMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantity(position, "-");
            }
        });
        holder.productQuantity.setText(cartDataObjects.get(position).getQuantity());
        holder.buttonPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantity(position, "+");
            }
        });
        holder.productSubtotal.setText("Rs. "+cartDataObjects.get(position).getSubTotal());
        holder.productRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((CartActivity) CartActivity.getContext()).removeProductFromSQLite(cartDataObjects.get(position).getProductId(), flavour, cartDataObjects.get(position).getColor(), cartDataObjects.get(position).getSize(), cartDataObjects.get(position).getSubTotal());
                // Removed only after the database call, because that call reads this entry's
                // fields through the same position.
                cartDataObjects.remove(position);
                CartRecyclerViewAdapter.this.notifyDataSetChanged();

            }
        });
    }

    /**
     * "-" lowers the quantity but never below 1, and any other string raises it by one. For
     * example "1" with "-" changes nothing and writes nothing, while "2" with "+" at price "100"
     * gives quantity "3" and subtotal "300.0".
     */
    public void changeQuantity(int position, String operation) {
        String old_quanty = cartDataObjects.get(position).getQuantity();
        int quant = Integer.parseInt(old_quanty);
        boolean isChanged = false;
        if (operation.equals("-")){
            if (quant>1){
                quant--;
                isChanged = true;
            }
        }
        else{
            quant++;
            isChanged = true;
        }
        if (isChanged){

            cartDataObjects.get(position).setQuantity(String.valueOf(quant));
            String price = cartDataObjects.get(position).getPrice();
            // The old subtotal is taken before it is overwritten so the activity can subtract it
            // from the grand total.
            String old_subtotal = cartDataObjects.get(position).getSubTotal();
            float pric = Float.valueOf(price);
            float subtotal = pric*quant;
            cartDataObjects.get(position).setSubTotal(String.valueOf(subtotal));
            ((CartActivity) CartActivity.getContext()).updateProductQuantityInSQLite(cartDataObjects.get(position).getProductId(), cartDataObjects.get(position).getFlavour(), cartDataObjects.get(position).getColor(), cartDataObjects.get(position).getSize(),  old_subtotal, old_quanty, String.valueOf(quant), price);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return cartDataObjects.size();
    }

    /**
     * Looks up each row's child views once when the row is inflated, so binding sets values
     * without searching the layout again.
     */
    public static class CartDataObjectViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        ImageView productPhoto;
        TextView productName;
        TextView productFlavour;
        TextView productSize;
        TextView productPrice;
        Button buttonMinus;
        EditText productQuantity;
        Button buttonPlus;
        TextView productSubtotal;
        Button productRemove;

        CartDataObjectViewHolder(View itemView) {
            super(itemView);
            cv = (CardView)itemView.findViewById(R.id.cv);
            productPhoto=(ImageView)itemView.findViewById(R.id.product_photo);
            productName=(TextView)itemView.findViewById(R.id.product_name);
            productFlavour=(TextView)itemView.findViewById(R.id.product_flavour);
            productSize=(TextView)itemView.findViewById(R.id.product_size);
            productPrice=(TextView)itemView.findViewById(R.id.product_price);
            buttonMinus=(Button)itemView.findViewById(R.id.button_minus);
            productQuantity=(EditText)itemView.findViewById(R.id.product_quantity);
            buttonPlus=(Button)itemView.findViewById(R.id.button_plus);
            productSubtotal=(TextView)itemView.findViewById(R.id.product_subtotal);
            productRemove=(Button)itemView.findViewById(R.id.product_remove_button);

        }
    }
}
