/*
 * Captures List<ICCard> as a runtime Type, which fetchNearby passes to the JSON response handler
 * for decoding.
 */
package com.syvezo.iccard;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ICCardListTypeToken extends TypeToken<List<ICCard>>
{
  final ICCardRepository repository;

  ICCardListTypeToken(ICCardRepository repository)
  {
    this.repository = repository;
  }
}
