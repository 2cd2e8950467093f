/*
 * Parcelable creator for the nested News.Ticket type: createFromParcel passes through createTicket
 * to the News.Ticket(Parcel) constructor, and newArray returns an empty array of the requested
 * size.
 */
package com.lantevik.mianliao.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TicketCreator implements Parcelable.Creator<News.Ticket> {


    @Override
    public News.Ticket createFromParcel(Parcel parcel) {
        return createTicket(parcel);
    }

    public News.Ticket createTicket(Parcel source) {
        return new News.Ticket(source);
    }

    @Override
    public News.Ticket[] newArray(int size) {
        return createTicketArray(size);
    }

    public News.Ticket[] createTicketArray(int size) {
        return new News.Ticket[size];
    }

}
