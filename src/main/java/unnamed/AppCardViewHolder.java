/*
 * Caches the icon, name, border, card and ad views of one app card row, each looked up once by id
 * when the holder is built, so an adapter can fill them without searching the view tree again.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import multiscreen.hdvideo.player.prima.R;

public class AppCardViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public LinearLayout cardLayout;
    public ImageView borderView;
    public RelativeLayout adLayout;
    public ImageView iconView;

    public AppCardViewHolder(View v){
        super(v);
        iconView = (ImageView) v.findViewById(R.id.appicon);
        nameView = (TextView) v.findViewById(R.id.appname);
        cardLayout = (LinearLayout) v.findViewById(R.id.rel_cardList);
        borderView = (ImageView) v.findViewById(R.id.borderid);
        adLayout = (RelativeLayout) v.findViewById(R.id.llmain_ad);
        // Selecting the name view lets a marquee-ellipsized TextView scroll its text without
        // needing focus.
        nameView.setSelected(true);
    }
}
