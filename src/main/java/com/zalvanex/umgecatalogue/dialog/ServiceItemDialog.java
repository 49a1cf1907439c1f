package com.zalvanex.umgecatalogue.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.umgecatalogue.R;
import com.zalvanex.umgecatalogue.adapter.ServiceItemAdapter;
import com.zalvanex.umgecatalogue.common.CommonFunc;
import com.zalvanex.umgecatalogue.common.Global;
import com.zalvanex.umgecatalogue.info.InfoService;

import java.util.ArrayList;

/**
 * Lets the user choose one of several service PDFs; the chosen one opens as a single service does.
 */
public class ServiceItemDialog {
    private final Dialog dialog;

    public ServiceItemDialog(final Context context, ArrayList<InfoService> list) {
        dialog = new Dialog(context);
        dialog.setTitle("Services");
        dialog.setContentView(R.layout.dialog_service_item);
        RecyclerView recServiceItem = dialog.findViewById(R.id.recServiceItem);
        recServiceItem.setLayoutManager(new LinearLayoutManager(context));
        recServiceItem.setAdapter(new ServiceItemAdapter(context, list, new ServiceItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(InfoService infoService) {
                CommonFunc.showPdf(context, Global.PDF_PATH, infoService.getFile_name(), infoService.getService_id());
            }
        }));
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
