/*
 * A relative layout that inflates the network error layout into itself and exposes its image,
 * title and reload button as public fields. This lets a host such as QfqBaseX5WebView change the
 * picture and message and wire up the button.
 */
package ran7.tcla8.yuqgue.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ran7.tcla8.yuqgue.R;

public class QfqNetErrorView extends RelativeLayout {

    public ImageView errorImage;

    public TextView errorTitle;
    public Button reloadButton;

    public QfqNetErrorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View view = LayoutInflater.from(context).inflate(R.layout.qfq_view_network_err, this);
        reloadButton = (Button) view.findViewById(R.id.reloadPageBtn);
        errorImage = (ImageView) view.findViewById(R.id.qfq_net_error_img);
        errorTitle = (TextView) view.findViewById(R.id.qfq_net_error_title);
    }
}
