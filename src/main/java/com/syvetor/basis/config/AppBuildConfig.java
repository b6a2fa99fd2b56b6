/*
 * Declares how the host app supplies its Application and a block of configuration values: sixty
 * numbered strings, four ints, one Float and one long. AppConfigHolder stores the single
 * implementation that other code reads. The numbered getters carry no meaning in their names, so
 * only the implementing class decides which value each one returns.
 */
package com.syvetor.basis.config;

import android.app.Application;

public interface AppBuildConfig {
    Application getApplication();

    String getConfigString01();

    String getConfigString02();

    String getConfigString03();

    String getConfigString04();

    String getConfigString05();

    String getConfigString06();

    String getConfigString07();

    String getConfigString08();

    String getConfigString09();

    String getConfigString10();

    String getConfigString11();

    String getConfigString12();

    String getConfigString13();

    String getConfigString14();

    String getConfigString15();

    String getConfigString16();

    String getConfigString17();

    String getConfigString18();

    String getConfigString19();

    String getConfigString20();

    String getConfigString21();

    String getConfigString22();

    String getConfigString23();

    String getConfigString24();

    String getConfigString25();

    String getConfigString26();

    String getConfigString27();

    String getConfigString28();

    String getConfigString29();

    String getConfigString30();

    String getConfigString31();

    String getConfigString32();

    String getConfigString33();

    String getConfigString34();

    String getConfigString35();

    String getConfigString36();

    String getConfigString37();

    String getConfigString38();

    String getConfigString39();

    String getConfigString40();

    String getConfigString41();

    String getConfigString42();

    String getConfigString43();

    String getConfigString44();

    String getConfigString45();

    String getConfigString46();

    String getConfigString47();

    String getConfigString48();

    String getConfigString49();

    String getConfigString50();

    String getConfigString51();

    String getConfigString52();

    String getConfigString53();

    String getConfigString54();

    String getConfigString55();

    String getConfigString56();

    String getConfigString57();

    String getConfigString58();

    String getConfigString59();

    /**
     * Numbered 00 but declared after 59, so a getter's place in this list says nothing about the
     * value it holds.
     */
    String getConfigString00();

    int getConfigInt01();

    int getConfigInt02();

    int getConfigInt03();

    int getConfigInt04();

    /**
     * Returns a boxed Float, so an implementation may return null, and a caller that unboxes the
     * result would then throw NullPointerException.
     */
    Float getConfigFloat01();

    long getConfigLong01();
}
