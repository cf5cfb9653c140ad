package com.tordevo.kawasaki.rideology.data.entities.notification_center;

/**
 * For each notification category shown on the vehicle's display: its category id and how many
 * notifications of it are active. Declared in Java like the other entity interfaces.
 */
public interface NotifyIconInterface {

    Integer getNotifyCategoryIDOtherValue();

    Integer getNotifyNumberOtherValue();

    Integer getNotifyCategoryIDInCallValue();

    Integer getNotifyNumberInCallValue();

    Integer getNotifyCategoryIDMisCallValue();

    Integer getNotifyNumberMisCallValue();

    Integer getNotifyCategoryIDVoicemailValue();

    Integer getNotifyNumberVoicemailValue();

    Integer getNotifyCategoryIDSocialValue();

    Integer getNotifyNumberSocialValue();

    Integer getNotifyCategoryIDScheduleValue();

    Integer getNotifyNumberScheduleValue();

    Integer getNotifyCategoryIDEmailValue();

    Integer getNotifyNumberEmailValue();

    Integer getNotifyCategoryIDNewsValue();

    Integer getNotifyNumberNewsValue();

    Integer getNotifyCategoryIDFitnessValue();

    Integer getNotifyNumberFitnessValue();

    Integer getNotifyCategoryIDBusinessValue();

    Integer getNotifyNumberBusinessValue();

    Integer getNotifyCategoryIDLocationValue();

    Integer getNotifyNumberLocationValue();

    Integer getNotifyCategoryIDEntertainmentValue();

    Integer getNotifyNumberEntertainmentValue();
}
