/*
 * Shows a static introduction page: two fixed passages in custom text views, with fonts applied to
 * four of the views. onCreateView binds the views, reads an optional "STRING" argument into
 * isnotification, styles the text and calls ShowData before returning the view. ShowData does its
 * work through runOnUiThread on the activity held by MainActivityDrawer. Each setText is wrapped
 * on its own, so one failure does not stop the other.
 */
package Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.valvalor.upanishad.MainActivityDrawer;
import in.valvalor.upanishad.R;

import util.TextViewEx;
import util.Utils;

public class Introduction extends Fragment {

    TextView txtHeading;
    TextViewEx txtContent,textView2h;
    TextView SentenseWriter,txtboldheading;
    
    Bundle bundle;
    /**
     * Defaults to "no" and keeps that value when there are no arguments or no "STRING" entry.
     */
    String isnotification="no";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.introduction,container,false);

        txtHeading=(TextView)view.findViewById(R.id.textView);
        txtContent=(TextViewEx)view.findViewById(R.id.textView2);
        textView2h=(TextViewEx)view.findViewById(R.id.textView2h);
        SentenseWriter=(TextView)view.findViewById(R.id.textView4);
        txtboldheading=(TextView)view.findViewById(R.id.textView24);

        // getArguments returns null when no arguments were set; getString then throws and the
        // catch keeps the default.
        bundle=getArguments();
        try
        {
            if(bundle.getString("STRING")!=null)
            {
                isnotification=bundle.getString("STRING");

            }
        }catch (Exception e){e.printStackTrace();}

        try
        {
            // Fonts use the activity held by MainActivityDrawer; a failure here is caught so the
            // text is still filled.
            Utils.SetBoldFont(MainActivityDrawer.activity,SentenseWriter);
            Utils.SetNormalFont(MainActivityDrawer.activity,textView2h);
            Utils.SetNormalFontOpensans(MainActivityDrawer.activity,txtContent);
            Utils.SetBoldFont(MainActivityDrawer.activity,txtboldheading);
        }catch (Exception e){e.printStackTrace();}

        // Called on the UI thread, so runOnUiThread runs the work at once and the text is in place
        // when the view is returned.
        ShowData();
        return view;
    }



    private void ShowData() {
        MainActivityDrawer.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                

                try
                {
                    // Two paragraphs kept in one literal, separated by a blank line through
                    // "\n\n".
                    String htmlcontent = "I made no study of it (Indian Philosophy), but knew the general ideas of the Vedanta philosophies. I knew practically nothing of the others except what I had read in Max Muller and in other general accounts. The basic idea of the Self caught me when I was in England. I tried to realize what the Self might be. The first Indian writings that took hold of me were the Upanishads and these raised in me a strong enthusiasm and I tried later to translate some of them. The other strong intellectual influence [that] in India in early life were the sayings of Ramakrishna and the writings and speeches of Vivekananda, but this was a first introduction to Indian spiritual experience and not as philosophy. They did not, however, carry me to the practice of Yoga: their influence was purely mental.\n" +
                            "\n" +
                            "My philosophy was formed first by the study of the Upanishads and the Gita; The Veda came later. They were the basis of my first practice of Yoga; I tried to realize what I read in my spiritual experience and succeeded; in fact I was never satisfied till experience came and it was on this experience that later on I founded my philosophy, not on ideas by themselves. I owed nothing in my philosophy to intellectual abstractions, ratiocinations or dialectics...";
                    txtContent.setText(htmlcontent,true);
                }catch (Exception e){e.printStackTrace();}

                try
                {
                    // A single-paragraph passage for the heading view textView2h.
                    String headstr="The Upanishads are the supreme work of the Indian mind, and that it should be so, that the highest self-expression of its genius, its sublimest poetry, its greatest creation of the thought and word should be not a literary or poetical masterpiece of the ordinary kind, but a large flood of spiritual revelation of this direct and profound character, is a significant fact, evidence of a unique mentality and unusual turn of spirit.";
                    textView2h.setText(headstr,true);
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only calls the superclass; all view setup happens in onCreateView.
        super.onViewCreated(view, savedInstanceState);




    }

    class BackgroudnThread extends AsyncTask
    {
        




        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Object doInBackground(Object[] params) {



            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

        }
    }
}
