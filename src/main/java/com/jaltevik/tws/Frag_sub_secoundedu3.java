package com.jaltevik.tws;

/**
 * The third preparatory year's dialog: Frag_sub_secoundedu2 with its own rows and pages.
 */
public class Frag_sub_secoundedu3 extends Frag_sub_secoundedu2 {

    public Frag_sub_secoundedu3() {
        web = new String[]{
                "تالتة اعدادي الترم الاول",
                "تالتة اعدادي الترم الثاني"
        };
        urls = new String[]{
                "https://www.edu-portal.example/tag/third-preparatory-term/",
                "https://www.edu-portal.example/tag/third-preparatory-second-semester/"
        };
    }
}
