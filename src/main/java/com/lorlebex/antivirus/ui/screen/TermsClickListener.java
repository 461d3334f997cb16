package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TermsClickListener
  implements View.OnClickListener
{
  final TutorialLastPageFragment fragment;
  
  TermsClickListener(TutorialLastPageFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    ((ActivityMain)this.fragment.activity).trackButtonClick("/Tutorial last page/Terms of Service");
    Uri uri = Uri.parse("http://www.vendor.example/privacy/");
    // startActivity throws ActivityNotFoundException if no app can view the URI.
    Intent intent = new Intent("android.intent.action.VIEW", uri);
    this.fragment.startActivity(intent);
  }
}
