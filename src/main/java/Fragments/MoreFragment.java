/*
 * Shows a menu of ten text entries and wires what each one opens. onCreateView finds the entries
 * and gives them the "Taviraj-Light" typeface when Typefaces.get returns one. Nine of the entries
 * start an activity, built from MainActivityDrawer.activity, through the fragment's startActivity.
 * The commentary entry instead opens UpanishadDialog, which offers two choices. Each choice starts
 * ChapterListActivity with a path, a title and an empty "AM" extra, and then dismisses the dialog.
 */
package Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import in.valvalor.upanishad.ChapterListActivity;
import in.valvalor.upanishad.IndextoKeyword;
import in.valvalor.upanishad.MainActivityDrawer;
import in.valvalor.upanishad.QuestionAskedBy;
import in.valvalor.upanishad.Quotes;
import in.valvalor.upanishad.R;
import in.valvalor.upanishad.Shantipath;
import in.valvalor.upanishad.Stories;
import in.valvalor.upanishad.UpGlossaryFragment;
import in.valvalor.upanishad.UpMemoriableLine;
import in.valvalor.upanishad.UpSubjectIndex;

import util.Typefaces;

public class MoreFragment extends Fragment {
    /**
     * Each of the ten entries is bound in onCreateView, and each gets a click listener there.
     */
    TextView sriaurbiondocommentry,glossary,subjectindex,memorableline,questionasked,quotesonupanishads,indextokeyword,shantipath,storiesfromupanishad,characterinupanishad;
    View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.morefragment, container, false);
        sriaurbiondocommentry = (TextView) view.findViewById(R.id.sriautbindocommentry);
        glossary = (TextView) view.findViewById(R.id.glossary);
        subjectindex = (TextView) view.findViewById(R.id.subjectindex);
        memorableline = (TextView) view.findViewById(R.id.memoriableline);
        questionasked = (TextView) view.findViewById(R.id.questionasked);
        quotesonupanishads = (TextView) view.findViewById(R.id.quotesonupanishad);
        indextokeyword = (TextView) view.findViewById(R.id.indexttokeyword);
        shantipath = (TextView) view.findViewById(R.id.shantipath);
        storiesfromupanishad = (TextView)view.findViewById(R.id.storiesfromupanishad);
        characterinupanishad = (TextView)view.findViewById(R.id.chapterinupanishad);
        // When Typefaces.get returns null, every entry keeps the layout's default typeface.
        // Typefaces.get is called again for each of the ten entries after the null check.
        try {
            if (Typefaces.get(MainActivityDrawer.activity, "Taviraj-Light") != null) {
                sriaurbiondocommentry.setTypeface(Typefaces.get(MainActivityDrawer.activity, "Taviraj-Light"));
                glossary.setTypeface(Typefaces.get(MainActivityDrawer.activity, "Taviraj-Light"));
                subjectindex.setTypeface(Typefaces.get(MainActivityDrawer.activity, "Taviraj-Light"));
                memorableline.setTypeface(Typefaces.get(MainActivityDrawer.activity, "Taviraj-Light"));
                questionasked.setTypeface(Typefaces.get(MainActivityDrawer.activity, "Taviraj-Light"));
                quotesonupanishads.setTypeface(Typefaces.get(MainActivityDrawer.activity, "Taviraj-Light"));
                indextokeyword.setTypeface(Typefaces.get(MainActivityDrawer.activity, "Taviraj-Light"));
                shantipath.setTypeface(Typefaces.get(MainActivityDrawer.activity, "Taviraj-Light"));
                storiesfromupanishad.setTypeface(Typefaces.get(MainActivityDrawer.activity, "Taviraj-Light"));
                characterinupanishad.setTypeface(Typefaces.get(MainActivityDrawer.activity, "Taviraj-Light"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // This is the only entry that opens a dialog rather than starting an activity directly,
        // and its call is guarded with a try.
        sriaurbiondocommentry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    UpanishadDialog();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        glossary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment's startActivity needs the fragment to be attached to an activity at
                // the time of the tap. Otherwise Android throws IllegalStateException, which this
                // listener does not catch.
                Intent i=new Intent(MainActivityDrawer.activity,UpGlossaryFragment.class);
                startActivity(i);
            }
        });
        subjectindex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(MainActivityDrawer.activity,UpSubjectIndex.class);
                startActivity(i);
            }
        });
        memorableline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(MainActivityDrawer.activity,UpMemoriableLine.class);
                startActivity(i);
            }
        });

        quotesonupanishads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(MainActivityDrawer.activity,Quotes.class);
                startActivity(i);

            }
        });
        indextokeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(MainActivityDrawer.activity,IndextoKeyword.class);
                startActivity(i);
            }
        });
        shantipath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(MainActivityDrawer.activity,Shantipath.class);
                startActivity(i);
            }
        });

        storiesfromupanishad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(MainActivityDrawer.activity,Stories.class);
                startActivity(i);
            }
        });
        characterinupanishad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is fully qualified because a plain Character would resolve to
                // java.lang.Character, which Java imports implicitly.
                Intent i=new Intent(MainActivityDrawer.activity, in.valvalor.upanishad.Character.class);
                startActivity(i);
            }
        });
        questionasked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(MainActivityDrawer.activity,QuestionAskedBy.class);
                startActivity(i);
            }
        });

        return view;
    }
    /**
     * Builds a dialog from the upanishaddialog layout with two tappable texts. Each text starts
     * ChapterListActivity for one book and closes the dialog. Any failure while building it is
     * printed, and no dialog appears.
     */
    public void UpanishadDialog(){
        try {
            final Dialog mydialog = new Dialog(MainActivityDrawer.activity);
            mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mydialog.setContentView(R.layout.upanishaddialog);
            mydialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mydialog.setCancelable(true);
            // The view with id txttitlesans acts as the first choice in this dialog, held as
            // ishaupanishad.
            TextView ishaupanishad = (TextView) mydialog.findViewById(R.id.txttitlesans);
            TextView txtkenaupanishad = (TextView) mydialog.findViewById(R.id.txtkenaupanishad);
            ishaupanishad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The tapped view's context is the dialog's context, so the activity
                        // starts from there and not from MainActivityDrawer.activity.
                        Intent i = new Intent(view.getContext(), ChapterListActivity.class);
                        // The extras "STRING" and "CHAPTNAME" carry the path and the display name,
                        // and "AM" is left empty. The second choice uses the same keys with its
                        // own values.
                        i.putExtra("STRING", "cwsa/17");
                        i.putExtra("CHAPTNAME", "Isha Upanishad");
                        i.putExtra("AM", "");
                        view.getContext().startActivity(i);
                        // The dialog is dismissed after the activity starts, so it is gone when
                        // the user comes back.
                        mydialog.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            txtkenaupanishad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // Like the first choice, this starts from the tapped view's context.
                        Intent i = new Intent(view.getContext(), ChapterListActivity.class);
                        i.putExtra("STRING", "cwsa/18");
                        i.putExtra("CHAPTNAME", "Kena and Other Upanishads");
                        i.putExtra("AM", "");
                        view.getContext().startActivity(i);
                        mydialog.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
            // The dialog is shown only after both listeners are attached.
            mydialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
