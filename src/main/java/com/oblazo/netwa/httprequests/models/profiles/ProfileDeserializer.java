package com.oblazo.netwa.httprequests.models.profiles;

import com.oblazo.netwa.ui.profilelist.list.status.StatusColors;
import com.oblazo.netwa.utils.RelativeDateFormatter;
import com.google.b.f;
import com.google.b.j;
import com.google.b.k;
import com.google.b.l;
import com.google.b.o;
import com.google.b.p;

import java.lang.reflect.Type;

public class ProfileDeserializer implements k {
    RelativeDateFormatter formatter;

    private String formatOnlineText(o profileObj) {
        int online = profileObj.a("online").e();
        String lastOnlineStr = profileObj.a("lastOnline").b();

        return formatter.formatLastSeen(online == 1, lastOnlineStr);
    }

    private int parseStatusColor(o profileObj) {
        l availableColor = profileObj.a("onlineStatusColor");

        if (!availableColor.j()) {
            o jsonColor = availableColor.k();
            String alpha = jsonColor.a("alpha").b();
            String red = jsonColor.a("red").b();
            String green = jsonColor.a("green").b();
            String blue = jsonColor.a("blue").b();

            return StatusColors.fromArgb(alpha, red, green, blue);
        }
        // no color sent by the server
        return -1;
    }

    public Profile parseProfile(l json, Type typeOfT, j context) throws p {
        o profileObj = json.k();
        Profile profile = new f().a(profileObj, Profile.class);

        String statusText = formatOnlineText(profileObj);
        int statusColor = parseStatusColor(profileObj);

        profile.setStatusText(statusText);
        profile.setStatusColor(statusColor);
        return profile;
    }

    @Override
    public Object b(l json, Type typeOfT, j context) throws p {
        return parseProfile(json, typeOfT, context);
    }
}
