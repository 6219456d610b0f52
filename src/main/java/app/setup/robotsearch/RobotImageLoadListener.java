/*
 * Glide request listener for one robot row's image. It hides that row's progress bar whether the
 * load succeeds or fails. Both callbacks return false, so Glide still hands the image, or its
 * error handling, to the target itself.
 */
package app.setup.robotsearch;

import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

public class RobotImageLoadListener implements com.bumptech.glide.request.RequestListener {

    public final RobotListAdapter.ItemViewHolder holder;

    public RobotImageLoadListener(RobotListAdapter adapter,RobotListAdapter.ItemViewHolder holder){
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException p0, Object p1, com.bumptech.glide.request.target.Target p2, boolean p3) {
        this.holder.progressBar.setVisibility(View.GONE);
        return false;
    }
    @Override
    public boolean onResourceReady(Object p0, Object p1, com.bumptech.glide.request.target.Target p2, com.bumptech.glide.load.DataSource p3, boolean p4) {
        this.holder.progressBar.setVisibility(View.GONE);
        return false;
    }


}
