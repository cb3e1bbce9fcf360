/*
 * Dialog that inflates R.layout.custom and keeps its OK, date, name and size text views in public
 * fields, so code holding the dialog can fill them in or wire them; its own onClick is empty.
 */
package app.recover.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talnevel.R;

public class FileInfoDialog extends Dialog implements View.OnClickListener {
    public TextView dateText,nameText,okText,sizeText;

    public FileInfoDialog(Context context) {
        super(context);
        setContentView(R.layout.custom);
        this.okText = (TextView) findViewById(R.id.tv_ok);
        this.dateText = (TextView) findViewById(R.id.tv_setdate);
        this.nameText = (TextView) findViewById(R.id.tv_setname);
        this.sizeText = (TextView) findViewById(R.id.tv_setsize);
    }

    @Override
    public void onClick(View v) {

    }
}
