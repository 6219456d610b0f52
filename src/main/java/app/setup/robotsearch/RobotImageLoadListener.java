package app.setup.robotsearch;

import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Hides a row's spinner once its image request finishes.
 */
public class RobotImageLoadListener implements l.c.a.p.d {

    public final RobotListAdapter.ItemViewHolder holder;

    public RobotImageLoadListener(RobotListAdapter adapter,RobotListAdapter.ItemViewHolder holder){
        this.holder = holder;
    }

    @Override
    public boolean a(@Nullable GlideException p0, Object p1, l.c.a.p.h.i p2, boolean p3) {
        // Both callbacks hide the spinner and return false.
        this.holder.progressBar.setVisibility(View.GONE);
        return false;
    }
    @Override
    public boolean b(Object p0, Object p1, l.c.a.p.h.i p2, l.c.a.l.a p3, boolean p4) {
        this.holder.progressBar.setVisibility(View.GONE);
        return false;
    }


}
