/*
 * Subclasses implement selectTemplate; getTemplate maps one mode index across four template
 * arrays, taken in a fixed order.
 */
package com.lorradex.provider;

import com.lorradex.model.TemplateData;
import com.lorradex.template.AdTemplates;

/**
 * 按模式挑选内置布局模板：0-5 templates，6-7 legacyTemplates，8-10 rowTemplates，11-12 liveRoomTemplates
 */
public abstract class TemplateProvider {

    public abstract String selectTemplate(TemplateData templateData, int adType, int templateMode);

    protected String getTemplate(int templateMode) {
        if (templateMode < 0) {
            return null;
        }
        // Subtracts each array's length until the index fits: if templates had 6 entries and
        // legacyTemplates 2, mode 7 skips 6 and returns legacyTemplates[1]. Modes past the total
        // length give null.
        int mode = templateMode;
        String[][] groups = {AdTemplates.templates, AdTemplates.legacyTemplates, AdTemplates.rowTemplates, AdTemplates.liveRoomTemplates};
        for (String[] group : groups) {
            if (mode < group.length) {
                return group[mode];
            }
            mode -= group.length;
        }
        return null;
    }
}
