package com.galvaro.primeline.custom_parts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvaro.primeline.custom_parts.models.KeyValuePair;

import java.util.List;

/**
 * プルダウンでキーとバリューが分離しているため表示を独自カスタマイズする
 */
public class KeyValuePairArrayAdapter extends ArrayAdapter<KeyValuePair> {
    String TAG = getClass().getName();
    /**
     * Constructor
     * @param context The current context.
     * @param resource The resource ID for a layout file containing a TextView to use when
     *                 instantiating views.
     */
    public KeyValuePairArrayAdapter(Context context, int resource) {
        super(context, resource);

    }

    /**
     * Constructor
     * @param context  The current context.
     * @param resource The resource ID for a layout file containing a TextView to use when
     *                 instantiating views.
     * @param objects  The objects to represent in the ListView.
     */
    public KeyValuePairArrayAdapter(Context context, int resource, List<KeyValuePair> objects) {
        super(context, resource, objects);

    }

    /**
     * 選択したときの表示をValueのみにする
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs the layout resource's root to be a TextView. ArrayAdapter itself throws
        // IllegalStateException when it is not.
        TextView textView =(TextView) super.getView(position,convertView,parent);
        // This replaces the toString text that super set, so only the value is shown. Read the key
        // through getItem(position).
        textView.setText(getItem(position).getValue());
        return textView;
    }

    /**
     * ドロップダウンしたときの表示もValueのみにする
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // As in getView, the drop-down layout must be a single TextView.
        final TextView spinnerTextView =(TextView) super.getDropDownView(position,convertView,parent);
        spinnerTextView.setText(getItem(position).getValue());
        return spinnerTextView;
    }

    /**
     * 指定したKeyに該当するItemの位置を返す
     * @param Key
     * @return
     */
    public int getPosition(final String Key){
        for(int i = 0; i < getCount(); i++){
            if(getItem(i).getKey().equals(Key)){
                return i;
            }
        }
        return -1;
    }
}
