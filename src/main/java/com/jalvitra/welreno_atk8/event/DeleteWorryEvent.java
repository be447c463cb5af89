/*
 * Carries one ResponseStruct.Worry reference, stored as given by the constructor; a null worry is
 * not rejected.
 */
package com.jalvitra.welreno_atk8.event;

import com.jalvitra.welreno_atk8.data.ResponseStruct;

public class DeleteWorryEvent {
    public ResponseStruct.Worry worry;
    public DeleteWorryEvent(ResponseStruct.Worry worry){
        this.worry = worry;
    }
}
