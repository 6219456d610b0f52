/*
 * Binds each BleRobotScanResult in results to one list row: description, serial line, image, image
 * size, signal icon and click listener. ScanResultConsumer appends to results and calls
 * notifyDataSetChanged. The fragment sets fragmentRef, which RobotItemClickListener needs to reach
 * the presenter. Binding branches twice on the result's type string: once for content and once for
 * the image size.
 */
package app.setup.robotsearch;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.data.model.BleRobotScanResult;
import com.cymeria.app.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.bootstrap.TranslationManager;
import app.user.profile.UserRepository;

public class RobotListAdapter extends RecyclerView.Adapter  {

    /**
     * Starts empty and is appended to by ScanResultConsumer; rows follow the order of this list.
     */
    public List<BleRobotScanResult> results = new ArrayList<BleRobotScanResult>();

    /**
     * Must be set before any row is tapped, because RobotItemClickListener dereferences it.
     */
    public SearchFragmentRef fragmentRef;

    public RobotListAdapter(List<BleRobotScanResult> results) {
    }

    public RobotListAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_robot_item, parent, false);
        return new RobotListAdapter.ItemViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.results.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemViewHolder, so the cast to ItemViewHolder holds.
        RobotListAdapter.ItemViewHolder myHolder = (RobotListAdapter.ItemViewHolder) holder;
        BleRobotScanResult scanResult = this.results.get(position);
        String str = scanResult.getType();
        // Switching on a null type throws NullPointerException. An unknown type leaves the row's
        // text and image untouched, but it still gets a size, a signal icon and a click listener
        // below.
        switch (str) {

            case "robot":
                myHolder.descriptionText.setText(scanResult.getPelroZa().getData() != null ? ((BleRobotScanResult) scanResult).getPelroZa().getData().getDescription() : "");
                myHolder.serialText.setVisibility(View.VISIBLE);

                StringBuilder sb = new StringBuilder();
                sb.append(TranslationManager.INSTANCE.translateResId(R.string.short_serial_number));
                sb.append(" ");
                // The serial line is the translated short label, a space, then the serial if
                // present and non-empty, else the Bluetooth device name. For example, an empty
                // serial with device name R2 gives the label, a space and R2.
                sb.append(scanResult.getPelroZa() != null && scanResult.getPelroZa().getData() != null && !TextUtils.isEmpty(scanResult.getPelroZa().getData().getSerial()) ? scanResult.getPelroZa().getData().getSerial() : scanResult.getBluetoothDevice().getName());
                myHolder.serialText.setText(sb);


                if(((BleRobotScanResult) scanResult).getPelroZa().getData() != null && ((BleRobotScanResult) scanResult).getPelroZa().getData().getMediumImageUrl() != null && ((BleRobotScanResult) scanResult).getPelroZa().getData().getMediumImageUrl().contains("http://")) {
                    ((BleRobotScanResult) scanResult).getPelroZa().getData().setMediumImageUrl(((BleRobotScanResult) scanResult).getPelroZa().getData().getMediumImageUrl().replace("http://","https://"));
                }


                com.bumptech.glide.RequestBuilder builder = com.bumptech.glide.Glide.with(myHolder.itemView.getContext())
                        .load((scanResult).getPelroZa() != null && (scanResult).getPelroZa().getData() != null ? (scanResult).getPelroZa().getData().getMediumImageUrl() : "")
                        .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.robot));

                RobotImageLoadListener listener = new RobotImageLoadListener(this,myHolder);

                // the listener list is replaced so that only this listener is attached
                builder.listener(listener);

                builder.into(myHolder.robotImage);
                break;

            case "Ble pws":
                myHolder.descriptionText.setTextWithTranslation(R.string.new_bt_power_supply);

                // Power supply rows use bundled drawables, so the progress bar is hidden at once.
                // The serial line is made INVISIBLE, which keeps its space in the layout.
                com.bumptech.glide.Glide.with(myHolder.itemView.getContext()).load(R.drawable.power_supply_ble).into(myHolder.robotImage);
                myHolder.progressBar.setVisibility(View.GONE);
                myHolder.serialText.setVisibility(View.INVISIBLE);

                break;

            case "Iot pws":
                myHolder.descriptionText.setTextWithTranslation(R.string.new_iot_power_supply);

                com.bumptech.glide.Glide.with(myHolder.itemView.getContext()).load(R.drawable.power_supply_wifi).into(myHolder.robotImage);
                myHolder.progressBar.setVisibility(View.GONE);
                myHolder.serialText.setVisibility(View.INVISIBLE);

                break;

            case "new motor unit":
                Objects.requireNonNull(UserRepository.instance);
                myHolder.descriptionText.setTextWithTranslation(R.string.free_motor_unit_description);

                Integer iconRes = R.drawable.ic_robot;
                com.bumptech.glide.RequestBuilder iconBuilder = com.bumptech.glide.Glide.with(myHolder.itemView.getContext()).asDrawable();
                iconBuilder.load(iconRes);
                iconBuilder.into(myHolder.robotImage);
                myHolder.progressBar.setVisibility(View.GONE);

                StringBuilder sb2 = new StringBuilder();
                sb2.append(TranslationManager.INSTANCE.translateResId(R.string.short_serial_number));
                sb2.append(" ");
                sb2.append(scanResult.getPelroZa() != null && scanResult.getPelroZa().getData() != null && !TextUtils.isEmpty(scanResult.getPelroZa().getData().getSerial()) ? scanResult.getPelroZa().getData().getSerial() : scanResult.getBluetoothDevice().getName());
                myHolder.serialText.setText(sb2);
                myHolder.serialText.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

        // t_type stays -1 for an unknown type, which matches no case below, so the row keeps the
        // 120 x 100 dp defaults, the same size as a robot.
        int t_type= -1;
        float setWidthDp = 120.0f;

        float setHeightDp = 100.0f;
        Context ctx =  myHolder.itemView.getContext();
        String s3 = scanResult.getType();

        switch(s3){
            case "Ble pws" :
                t_type = 0;
                break;
            case "Iot pws" :
                t_type = 1;
                break;

            case "new motor unit"  :
                t_type = 2;
                break;
            case "robot":
                t_type = 3;
                break;

            default:
                break;
        }

        // power supplies and free motor units get a smaller image than robots
        switch (t_type) {
            case 0:
            case  1:
            case  2:
                setWidthDp = 80.0f;
                setHeightDp = 60.0f;
                break;
            case  3:
                setHeightDp = 100.0f;
                setWidthDp = 120.0f;
                break;
        }

        Resources resources = ctx.getResources();

        // Converts dp to pixels with the display density and truncates the result; at density
        // 2.625, 80 x 60 dp gives 210 x 157 px, with 157.5 truncated.
        int resValue = (int) (resources.getDisplayMetrics().density * setWidthDp);

        // The cast requires the image's parent in list_robot_item to be a ConstraintLayout. Width
        // and height are written into this same params object, which is then set back so the
        // change applies.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) myHolder.robotImage.getLayoutParams();
        layoutParams.width = resValue;

        resources = ctx.getResources();
        resValue = (int) (setHeightDp * resources.getDisplayMetrics().density);

        layoutParams.height = resValue;
        myHolder.robotImage.setLayoutParams(layoutParams);

        com.bumptech.glide.Glide.with(myHolder.itemView.getContext()).load(scanResult.getRobotRSSIRangeDrawable()).into(myHolder.signalIcon);
        // A new listener on each bind ties the recycled row to the result now at this position.
        myHolder.itemView.setOnClickListener( new RobotItemClickListener(this, scanResult));
    }

    /**
     * Caches the row's views, looked up once per inflated row. The progress bar starts visible and
     * is hidden by the bind branches or by RobotImageLoadListener.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView descriptionText;
        public ProgressBar progressBar;
        public ImageView robotImage;
        public CustomTextView serialText;
        public ImageView signalIcon;

        public ItemViewHolder(@NonNull View view) {
            super(view);
            this.serialText = (CustomTextView) view.findViewById(R.id.motor_unit_serial);
            this.descriptionText = (CustomTextView) view.findViewById(R.id.robot_description);
            this.signalIcon = (ImageView) view.findViewById(R.id.robot_signal_range_icon);
            this.robotImage = (ImageView) view.findViewById(R.id.robot_details_image);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, and every row uses the single list_robot_item layout.
        RecyclerView.ViewHolder holderVariable = (RecyclerView.ViewHolder) this.createItemViewHolder(parent);
        return holderVariable;
    }


}
