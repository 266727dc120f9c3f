package com.google.android.gms.internal.ads

/** The reader LocalDeliveryQueueStub makes for every address (R8 merged the class into this package). */
class nb_2 : c2_2
