/*
 * Supplies the listen contract's model with no members of its own.
 */
package com.jalvitra.welreno_atk8.ui.listen.model

import com.jalvitra.welreno_atk8.ui.contract.IListenContract

class ListenModelImpl : IListenContract.Model
