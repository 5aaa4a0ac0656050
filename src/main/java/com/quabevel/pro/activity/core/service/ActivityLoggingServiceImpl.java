/*
 * Writes and reads activities. Logging turns each representation into a model with a fresh id,
 * stamps its creation time, inserts it, publishes an ActivityCreatedEvent carrying its id, and
 * maps the model back to a representation. The Tx variants run the same steps inside a
 * transaction, while the plain ones use whatever transaction the caller has. Reading fills in
 * default dates and types, gets filter representations for those types from
 * ActivityRetrievalService, and has CustomActivityFilterService turn them into a FilterModel. It
 * then passes everything to the repository and maps the returned page entries.
 */
package com.quabevel.pro.activity.core.service;

import com.quabevel.pro.activity.api.ActivityLoggingService;
import com.quabevel.pro.activity.api.ActivityType;
import com.quabevel.pro.activity.api.PagedCollection;
import com.quabevel.pro.activity.api.events.ActivityCreatedEvent;
import com.quabevel.pro.activity.api.representation.ActivityRepresentation;
import com.quabevel.pro.activity.api.representation.filter.FilterRepresentation;
import com.quabevel.pro.activity.core.ActivityTypeProvider;
import com.quabevel.pro.activity.core.model.Activity;
import com.quabevel.pro.activity.core.model.ActivityRepository;
import com.quabevel.pro.activity.core.model.FilterModel;
import com.quabevel.pro.activity.core.service.mappers.ActivityMapper;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.tx.Transactional;
import com.google.inject.Inject;

import java.time.Clock;
import java.time.Instant;
import java.util.List;
import java.util.Optional;

public class ActivityLoggingServiceImpl implements ActivityLoggingService {

    /**
     * Lower bound used when no start date is given, so an open-ended query still passes a concrete
     * instant to the repository.
     */
    private static final Instant MINIMAL_TIME = Instant.parse("2000-01-01T00:00:00Z");

    private final ActivityRepository activityRepository;
    private final ActivityMapper activityMapper;
    private final IdGenerator idGenerator;
    private final EventPublisher eventPublisher;
    private final CustomActivityFilterService customActivityFilterService;
    private final ActivityRetrievalService activityRetrievalService;
    private final ActivityTypeProvider activityTypeProvider;

    @Inject
    public ActivityLoggingServiceImpl(final ActivityRepository activityRepository,
                                      final ActivityMapper activityMapper,
                                      final IdGenerator idGenerator,
                                      final EventPublisher eventPublisher,
                                      final CustomActivityFilterService customActivityFilterService,
                                      final ActivityRetrievalService activityRetrievalService,
                                      final ActivityTypeProvider activityTypeProvider) {
        this.activityRepository = activityRepository;
        this.activityMapper = activityMapper;
        this.idGenerator = idGenerator;
        this.eventPublisher = eventPublisher;
        this.customActivityFilterService = customActivityFilterService;
        this.activityRetrievalService = activityRetrievalService;
        this.activityTypeProvider = activityTypeProvider;
    }

    @Override
    public List<ActivityRepresentation> logActivities(final List<ActivityRepresentation> activities) {
        // Every model gets its id before anything is stored, all share one timestamp, and all are
        // inserted before any event is published; if an insert throws, no event has gone out for
        // any of the batch.
        var activityModels = activities.stream().map(this::toModel).toList();
        Instant now = Instant.now();
        activityModels.forEach(model -> setCreationDate(now, model));
        insertActivities(activityModels);
        activityModels.forEach(this::publishCreationEvent);
        return activityModels.stream().map(activityMapper::map).toList();
    }

    /**
     * Same steps as logActivities, run inside a transaction.
     */
    @Transactional
    @Override
    public List<ActivityRepresentation> logActivitiesTx(List<ActivityRepresentation> activities) {
        return logActivities(activities);
    }

    @Override
    public ActivityRepresentation logActivity(final ActivityRepresentation activity) {
        var activityModel = toModel(activity);
        // The timestamp is taken per call here, whereas the batch path takes one timestamp for the
        // whole list.
        setCreationDate(Instant.now(), activityModel);
        insertSingleActivity(activityModel);
        // The event is published only after the insert returns.
        publishCreationEvent(activityModel);
        return activityMapper.map(activityModel);
    }

    @Transactional
    @Override
    public ActivityRepresentation logActivityTx(final ActivityRepresentation activity) {
        return logActivity(activity);
    }

    @Override
    public PagedCollection<ActivityRepresentation> getActivities(final String userId,
                                                                 final Integer page,
                                                                 final Integer pageSize,
                                                                 final List<String> types,
                                                                 final Instant startDate,
                                                                 final Instant endDate) {

        // Example: a null start and a null end query from 2000-01-01T00:00:00Z up to the current
        // UTC instant.
        Instant start = startDate == null ? MINIMAL_TIME : startDate;
        Instant end = endDate == null ? Instant.now(Clock.systemUTC()) : endDate;
        // Null or empty types mean all known types; with ProActivityTypeProvider the list becomes
        // the names of JOB, LICENSE and OBJECT_STORE.
        List<String> typeList = types != null && !types.isEmpty()
                ? types
                : activityTypeProvider.provideAvailableTypes().stream()
                        .map(ActivityType::getName)
                        .toList();
        // One filter list per type, unless a validator supplies its own; ActivityRetrievalService
        // drops duplicates across types.
        var activityDetailFilters = activityRetrievalService.provideFilters(typeList);
        // The result may be null, which ProActivityFilterService returns for an empty list; it is
        // passed to the repository as is.
        var filters = customActivityFilterService.parseFilters(activityDetailFilters);
        // The repository takes pageSize before page, so the two arguments are swapped relative to
        // this method's signature.
        var result = activityRepository.get(userId, pageSize, page, start, end, typeList, filters);
        List<ActivityRepresentation> dtos = result.getEntries().stream().map(activityMapper::map).toList();
        // Paging metadata comes from the repository result, not from the request arguments.
        return new PagedCollection<>(dtos, result.getPage(), result.getPageSize(), result.getEntriesTotal());
    }

    @Override
    public Optional<ActivityRepresentation> findById(final String activityId) {
        return activityRepository.getById(activityId).map(activityMapper::map);
    }

    private Activity toModel(ActivityRepresentation activity) {
        // Each call draws a new id from the generator and gives it to the mapper along with the
        // representation.
        return activityMapper.map(idGenerator.generate(), activity);
    }

    private static void setCreationDate(Instant now, Activity activity) {
        activity.setCreatedAt(now);
    }

    private void publishCreationEvent(Activity activity) {
        eventPublisher.publish(new ActivityCreatedEvent(activity.getId()));
    }

    /**
     * Inserts one at a time in list order; an exception stops the remaining inserts.
     */
    void insertActivities(final List<Activity> activities) {
        activities.forEach(activityRepository::insert);
    }

    void insertSingleActivity(final Activity activity) {
        activityRepository.insert(activity);
    }
}
